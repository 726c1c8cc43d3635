/*
 * Serializable user profile: login name, real name, type, document, school, registration and
 * member identifiers, web type, face photo, password and flags, all held as Strings. The
 * twelve-argument constructor fills most fields in one step; facePhoto and userPwd are not among
 * its parameters and stay null until their setters run. A no-argument constructor plus setters is
 * the other way to build an instance.
 */
package com.obvelio.netarrangecar.bean;

import java.io.Serializable;

public class Users implements Serializable {

	private static final long serialVersionUID = -2492894629200260899L;

		/*---------------------用户信息---------------*/
		//用户ID
		private String userID;
		private String userLoginName;
		//真实姓名
		private String userRealName;
		//用户类型
		private String userTypeID;
		/**
		 * Identifiers are Strings, so leading zeros survive and any comparison is textual.
		 */
		private String documentID;
		private String schoolID;
		//注册类型
		private String registerType;
		
		private String webType;
		private String isYueKao;
		
		/**
		 * Not a constructor argument; only setFacePhoto fills it.
		 */
		private String facePhoto;
		
		private String memberID;
		//用户密码
		private String userPwd;

		//注册类型名称
		private String regTypeName;
		
		public Users(){}

		/**有参构造函数*/
		public Users(String userID, String userLoginName, String userRealName,
				String userTypeID, String documentID, String schoolID,
				String registerType, String regTypeName,String webType,String memberID,String registerID,
				String isYueKao) {
			super();
			
			// Parameter order differs from field declaration order: regTypeName comes before
			// webType, memberID and registerID, and isYueKao is last, so positional calls must
			// follow the signature, not the field list.
			this.userID = userID;
			this.userLoginName = userLoginName;
			this.userRealName = userRealName;
			this.userTypeID = userTypeID;
			this.documentID = documentID;
			this.schoolID = schoolID;
			this.registerType = registerType;
			this.regTypeName = regTypeName;
			this.webType = webType;
			this.memberID = memberID;
			this.registerID = registerID;
			this.isYueKao = isYueKao;
		}
		public String getRegTypeName() {
			return regTypeName;
		}
		public void setRegTypeName(String regTypeName) {
			this.regTypeName = regTypeName;
		}
		
		public String getWebType() {
			return webType;
		}
		public void setWebType(String webType) {
			this.webType = webType;
		}
		
		
		public String getUserID() {
			return userID;
		}
		public void setUserID(String userID) {
			this.userID = userID;
		}
		public String getUserLoginName() {
			return userLoginName;
		}
		public void setUserLoginName(String userLoginName) {
			this.userLoginName = userLoginName;
		}
		public String getUserRealName() {
			return userRealName;
		}
		public void setUserRealName(String userRealName) {
			this.userRealName = userRealName;
		}
		public String getUserTypeID() {
			return userTypeID;
		}
		public void setUserTypeID(String userTypeID) {
			this.userTypeID = userTypeID;
		}
		public String getDocumentID() {
			return documentID;
		}
		public void setDocumentID(String documentID) {
			this.documentID = documentID;
		}
		public String getSchoolID() {
			return schoolID;
		}
		public void setSchoolID(String schoolID) {
			this.schoolID = schoolID;
		}
		public String getRegisterType() {
			return registerType;
		}
		public void setRegisterType(String registerType) {
			this.registerType = registerType;
		}
		public String getUserPwd() {
			return userPwd;
		}
		public void setUserPwd(String userPwd) {
			this.userPwd = userPwd;
		}
		
		
		
		public String getMemberID() {
			return memberID;
		}
		
		

		public void setMemberID(String memberID) {
			this.memberID = memberID;
		}
		
		
		public String getRegisterID() {
			return registerID;
		}
		public void setRegisterID(String registerID) {
			this.registerID = registerID;
		}
		/**
		 * Declared after its accessors; field position has no effect in Java, and the constructor
		 * assigns it like the others.
		 */
		private String registerID;

		public String getIsYueKao() {
			return isYueKao;
		}

		public void setIsYueKao(String isYueKao) {
			this.isYueKao = isYueKao;
		}

		public String getFacePhoto() {
			return facePhoto;
		}

		public void setFacePhoto(String facePhoto) {
			this.facePhoto = facePhoto;
		}
}
