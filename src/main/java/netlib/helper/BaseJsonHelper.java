/*
 * Base for one network request: subclasses supply the url, the form params or JSON body, and the
 * parser for the reply, while getRequestMode reports which body kind applies.
 */
package netlib.helper;

import android.content.Context;

import java.util.HashMap;

import netlib.net.RequestMode;

public abstract class BaseJsonHelper {

    protected Context context;

    public BaseJsonHelper(Context context) {
        this.context = context;
    }

    /**
     * 请求模式，默认为JSON_MODE
     */
    public RequestMode getRequestMode() {
        // Subclasses that send form fields override this to return FORM_MODE.
        return RequestMode.JSON_MODE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 请求的网络路由
     */
    public abstract String createReqUrl();

    /**
     * 请求的post参数
     */
    public abstract HashMap<String, String> createReqParams();

    /**
     * 请求的json参数转化的字符串
     */
    public abstract String createReqJson();

    /**
     * 刷新params或json，默认不做处理
     */
    protected void updateParams() {

    }

    /**
     * 解析及过滤json
     *
     * @param jsonStr
     */
    public abstract Object parseJson(final String jsonStr);

}
