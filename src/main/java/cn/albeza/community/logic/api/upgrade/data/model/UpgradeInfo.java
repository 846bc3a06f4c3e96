/*
 * Holds one parsed upgrade offer: version, download size, URL, checksum, force flag and
 * description. UpgradeInfoApi fills it field by field. Two offers are treated as the same only
 * through their md5 value, so equals ignores every other field.
 */
package cn.albeza.community.logic.api.upgrade.data.model;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {
	private String versionSource;
	private String versionName;
	private int versionCode;
	/**
	 * Filled from the "upgradesize" key using a long, so sizes above 2 GB are held without
	 * overflow.
	 */
	private long size;
	private String url;
	private String md5;
	private boolean isForceUpgrade;
	private String description;

	public String getDescription() {
		return description;
	}

	public String getMd5() {
		return md5;
	}

	public long getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isForceUpgrade() {
		return isForceUpgrade;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIsForceUpgrade(boolean isForceUpgrade) {
		this.isForceUpgrade = isForceUpgrade;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("UpgradeInfo[").append("versionName=" + versionName).append(", versionCode=" + versionCode).append(", size=" + size).append(", url=" + url).append(", md5=" + md5).append(", isForceUpgrade=" + isForceUpgrade).append(", description=" + description).append(", versionSource=" + versionSource)
		        .append("]");
		return sb.toString();
	}

	public String getVersionSource() {
		return versionSource;
	}

	public void setVersionSource(String versionSource) {
		this.versionSource = versionSource;
	}

	/**
	 * Equality depends on md5 alone. Two offers with the same md5 but different version codes are
	 * equal, while two distinct objects with a null md5 on either side are never equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (this == o)
			return true;
		if (o instanceof UpgradeInfo) {
			UpgradeInfo other = (UpgradeInfo) o;
			if (md5 != null && other.md5 != null) {
				return md5.equals(other.md5);
			}
		}
		return false;
	}

}
