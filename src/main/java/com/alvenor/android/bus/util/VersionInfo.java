/*
 * A plain record for one version entry: a version string with its numeric form, a picture id and
 * URL, and a name and description.
 */
package com.alvenor.android.bus.util;

public class VersionInfo {
	public String name;
	/** 版本号 */
	public String version;
	public int picID;
	public String strURL;
	/**
	 * VersionConfig sets this to false exactly when it sets strURL to "".
	 */
	public boolean bHasURL;

	/** 版本信息描述 */
	public String description;
	public double versionNumber;

	public String getVersion() {
		return version;
	}

	public double getVersionNumber() {
		return versionNumber;
	}

	public String getName() {
		return name;
	}

	/**
	 * Keeps versionNumber in step with the string: "1.5" gives 1.5, while null or a non-numeric
	 * value such as "1.2.3" gives 0, and the non-numeric case also prints a stack trace.
	 */
	public void setVersion(String ver) {
		this.version = ver;

		this.versionNumber = 0;
		if (this.version != null) {
			try {
				this.versionNumber = Double.parseDouble(this.version);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void setVersionNumber(double ver) {
		this.versionNumber = ver;
	}

	public void setName(String newname) {
		this.name = newname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		this.description = des;
	}

}
