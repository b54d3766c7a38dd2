/*
 * String keys naming two network timeout kinds: connection and socket read.
 */
package netlib.constant;

public interface BaseApiConstant {

    public static final String CONNECTION_TIMEOUT = "connection_timeout";// 连接超时异常

    public static final String SOCKET_TIMEOUT = "socket_timeout";// 读数据超时异常

}
