package netlib.net;

/**
 * 异步任务池。The screens only create it; no task is ever put in it.
 */
public class DataAsyncTaskPool {

}
