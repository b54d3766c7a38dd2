package netlib.net;

/**
 * 数据请求异步任务。The screens only declare a field of this type; none is ever created.
 */
public class DataJsonAsyncTask {

}
