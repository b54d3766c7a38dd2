package netlib.net;

public enum DataMode {
    SERVER, //直接服务器获取，无本地缓存数据

    /**
     * On failure the cached copy is used, and on success the cache is overwritten.
     */
    SERVER_LOCAL, //先服务器获取，失败后使用本地缓存数据，成功覆盖本地(本地后台局部刷新)

    LOCAL_SERVER, //先读取本地数据，然后和服务器进行同步

    LOCAL, //只从本地获取
}
