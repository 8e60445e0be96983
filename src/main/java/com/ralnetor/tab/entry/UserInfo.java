/*
 * Mutable holder for the signed-in user's profile, filled field by field in
 * UserInfoListener.storeUserInfo; every field starts as null.
 */
package com.ralnetor.tab.entry;

/**
 * 用户信息
 * The profile of the signed-in user
 */
public class UserInfo {
	public String name;
	public String sex;
	public String job;
	public String address;
	public String money;
	public String referral;
	public String identityCard;
	public String bindIdentity;
	public String headImage;
}
