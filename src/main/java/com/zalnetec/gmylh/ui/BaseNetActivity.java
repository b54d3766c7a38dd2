/*
 * Base activity that creates a task pool and a DataServiceHelper. Of the helper's callbacks, only
 * postExecute does work: it forwards each result and its tag to the subclass's updateView.
 */
package com.zalnetec.gmylh.ui;

import netlib.helper.DataServiceHelper;
import netlib.net.DataAsyncTaskPool;
import netlib.net.DataJsonAsyncTask;

public abstract class BaseNetActivity extends BaseFragmentActivity {
	protected DataAsyncTaskPool dataPool;
	protected DataServiceHelper dataServiceHelper;
	protected DataJsonAsyncTask asyncTask;

	@Override
	protected void initData() {

		dataPool = new DataAsyncTaskPool();
		dataServiceHelper = new DataServiceHelper() {

			@Override
			public void preExecute() {
			}

			@Override
			public Object doInBackground(Object... parts) {
				// doInBackground的实现方法
				return null;
			}

			/**
			 * 根据传入的第一个参数更新不同的UI
			 * 
			 * @param TAG
			 *            该异步任务的标志
			 * @param result
			 *            返回的结果
			 * @param parts
			 *            传入的参数
			 */
			@Override
			public void postExecute(String TAG, Object result, Object... parts) {
				// Callers must pass an Integer as the first part. It becomes the resultTag that
				// lets updateView tell requests apart.
				int resultTag = (Integer)parts[0];
				updateView(result, resultTag);
			}

			
		};

	}
	
	protected abstract void updateView(Object result,int resultTag);

}
