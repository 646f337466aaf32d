/*
 * Shows the user's profile page and sends taps on its rows to other screens. initView inflates the
 * layout, keeps its views in fields and makes this fragment the click listener of six rows.
 * initData then reads a stored User through CookieUtil and writes its fields into the text and
 * image views. onClick maps the tapped row's id to an Intent, either for a local activity or for
 * WebActivity with a page address and a title.
 */
package com.gr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gr.feibao.MyActiveActivity;
import com.gr.feibao.Myapplication;
import com.gr.feibao.R;
import com.gr.feibao.SettingActivity;
import com.gr.feibao.UserPersonalDataActivity;
import com.gr.feibao.WebActivity;
import com.gr.model.bean.User;
import com.gr.utils.CookieUtil;

public class MeFragment extends BaseFragment implements OnClickListener {

    private User user;
    private LinearLayout id_personal_gotochange;
    private LinearLayout id_personal_gotomybuy_ticket;
    private LinearLayout id_personal_gotomybuy_goods;
    private LinearLayout id_personal_gotomyactive;
    private LinearLayout id_personal_gotosettings;
    private LinearLayout id_personal_gotomysocialuser;
    /**
     * These four are static, so each new inflation replaces the views an earlier MeFragment set,
     * and they can be reached without a fragment reference.
     */
    public static NetworkImageView id_personal_icon;
    public static TextView id_personal_reg_time;
    public static TextView id_personal_score;
    public static TextView id_personal_username;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with no parent view; the returned view is attached by whatever calls initView.
        View view = inflater.inflate(R.layout.fragment_me, null);
        id_personal_icon = (NetworkImageView) view.findViewById(R.id.id_personal_icon);
        id_personal_gotochange = (LinearLayout) view.findViewById(R.id.id_personal_gotochange);
        id_personal_gotomybuy_ticket = (LinearLayout) view.findViewById(R.id.id_personal_gotomybuy_ticket);
        id_personal_gotomybuy_goods = (LinearLayout) view.findViewById(R.id.id_personal_gotomybuy_goods);
        id_personal_gotomyactive = (LinearLayout) view.findViewById(R.id.id_personal_gotomyactive);
        id_personal_gotosettings = (LinearLayout) view.findViewById(R.id.id_personal_gotosettings);
        id_personal_gotomysocialuser = (LinearLayout) view.findViewById(R.id.id_personal_gotomysocialuser);
        id_personal_username = (TextView) view.findViewById(R.id.id_personal_username);
        id_personal_reg_time = (TextView) view.findViewById(R.id.id_personal_reg_time);
        id_personal_score = (TextView) view.findViewById(R.id.id_personal_score);
        // All six rows share one listener, and onClick tells them apart by view id.
        id_personal_gotosettings.setOnClickListener(this);
        id_personal_gotochange.setOnClickListener(this);
        id_personal_gotomybuy_goods.setOnClickListener(this);
        id_personal_gotomybuy_ticket.setOnClickListener(this);
        id_personal_gotomyactive.setOnClickListener(this);
        id_personal_gotomysocialuser.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // When this returns null, no field is written, and the views keep the text and image the
        // layout gives them.
        user = CookieUtil.deSerialization(context);
        if (user != null) {
            id_personal_username.setText(user.getUsername());
            id_personal_reg_time.setText(user.getReg_time());
            id_personal_score.setText(user.getScore());
            // The default image is set in both branches. With a portrait address, NetworkImageView
            // shows that default while the application's shared ImageLoader fetches the picture.
            if (user.getPortrait() != null) {
                id_personal_icon.setDefaultImageResId(R.drawable.me_nomal);
                id_personal_icon.setImageUrl(user.getPortrait(), Myapplication.getInstance().getImageLoader());
            } else {
                id_personal_icon.setDefaultImageResId(R.drawable.me_nomal);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Stays null for any id not listed below, so the check at the end starts nothing for such
        // a view.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.id_personal_gotosettings:
                intent = new Intent(context, SettingActivity.class);
                break;
            case R.id.id_personal_gotochange:
                intent = new Intent(context, UserPersonalDataActivity.class);
                break;
            case R.id.id_personal_gotomybuy_goods:
                // The three web rows each open WebActivity with a url extra and a title extra, and
                // they differ only in those two values.
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "http://m.app-host.example/index.php/Home/User/myshoporder");
                intent.putExtra("title", "已购商品");
                break;
            case R.id.id_personal_gotomybuy_ticket:
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "http://m.app-host.example/index.php/Home/User/myticketorder");
                intent.putExtra("title", "已购门票");

                break;
            case R.id.id_personal_gotomyactive:
                intent = new Intent(context, MyActiveActivity.class);
                break;
            case R.id.id_personal_gotomysocialuser:
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "http://m.app-host.example/index.php/Home/User/mysocialuser");
                intent.putExtra("title", "已加圈子");
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

}
