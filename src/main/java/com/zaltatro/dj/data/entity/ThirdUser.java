/*
 * Plain Serializable holder for a third-party login's tokens, profile and account fields, with
 * oath_type recording which third-party login was used.
 */
package com.zaltatro.dj.data.entity;

import java.io.Serializable;

public class ThirdUser implements Serializable {

    public String unionid; 
	public String token; 
	public String icon; 
	public String gender; 
	public String nickname; 
	public String expiresTime;
	public String code;
	public String kugouId;
	
	public String openid;
	public String refresh_token;
	
	public String userID;
	public String phoneNum;
	
	public String password;
	//是否是用酷狗登录
	public boolean isFromKugou;
	
	public int oath_type;//第三方登录的类型
	
	

}
