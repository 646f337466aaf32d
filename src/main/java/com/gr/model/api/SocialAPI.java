package com.gr.model.api;

/**
 * 社交模块
 *
 */

public class SocialAPI {

}
