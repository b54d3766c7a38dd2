/*
 * Holds a version-check reply: on top of BaseModel's code and message, it carries the newest
 * version's number, its display name and the address to download it from.
 */
package netlib.model;

/**
 * 版本更新检查结果
 */
public class UpdateModel extends BaseModel {

    private int versionCode;
    private String versionName;
    // 新版本的下载地址
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
