package netlib.model;

/**
 * 服务器返回数据的基类，code为0表示成功
 */
public class BaseModel {

    /**
     * Gson fills these from the reply; a reply without code leaves it 0.
     */
    private int code;
    private String message;

    /**
     * Set by the volley requests when the reply is delivered: the request's cache key, and whether
     * this delivery came from the cache before the network reply.
     */
    public String cacheKey;
    public boolean isCache;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
