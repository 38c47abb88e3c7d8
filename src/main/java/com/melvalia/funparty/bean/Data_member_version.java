/*
 * Holds an update check reply: versionCode, upload_url and force, all text. Parse versionCode
 * before comparing it with an installed version, since as strings "9" sorts after "12".
 */
package com.melvalia.funparty.bean;

/**
 * force "1" means the update is mandatory.
 */
public class Data_member_version {
	private String versionCode;
	private String upload_url;
	private String force;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getUpload_url() {
		return upload_url;
	}

	public void setUpload_url(String upload_url) {
		this.upload_url = upload_url;
	}

	public String getForce() {
		return force;
	}

	public void setForce(String force) {
		this.force = force;
	}
}
