/*
 * Exercises netlib and helper classes directly, without a screen: the JSON helpers and both Volley
 * request types on unparsable replies, the cache table in BaseDataDBUtil's database, a time
 * formatter and MyThreadPool. Implementing DataSqlDBConstant lets the table and column names be
 * used unqualified. The network test serves from a loopback HttpServer on a free port and stops it
 * in finally.
 */
package com.zalnetec.gmylh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;
import com.zalnetec.gmylh.AppHarness;
import com.zalnetec.gmylh.ui.model.NewsModel;
import com.zalnetec.gmylh.ui.net.AdJsonHelper;
import com.zalnetec.gmylh.ui.net.ArticleJsonHelper;
import com.zalnetec.gmylh.ui.net.NewsJsonHelper;
import com.zalnetec.gmylh.ui.net.UpDataJsonHelper;
import com.zalnetec.gmylh.ui.util.ProcessTimeUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import netlib.constant.DataSqlDBConstant;
import netlib.db.BaseDataDBUtil;
import netlib.helper.BaseJsonHelper;
import netlib.model.BaseModel;
import netlib.net.MyThreadPool;
import netlib.net.volley.VolleyGetRequest;
import netlib.net.volley.VolleyPostRequest;
import netlib.net.volley.VolleyUtil;
import netlib.util.DataUtil;

/** Library parts no screen uses, and the requests' answer to an empty reply. */
public class LibraryTest extends AppHarness implements DataSqlDBConstant {

    @Test
    public void jsonHelpersAnswerErrorCodeUtilsModelToAReplyThatDoesNotParse() {
        Context c = RuntimeEnvironment.getApplication();
        // Each of the four helpers must turn non-JSON text into a BaseModel with code 19 and the
        // raw text as its message, rather than throwing.
        for (BaseJsonHelper helper : new BaseJsonHelper[]{new NewsJsonHelper(c), new ArticleJsonHelper(c),
                new AdJsonHelper(c), new UpDataJsonHelper(c)}) {
            BaseModel error = (BaseModel) helper.parseJson("<html>");
            assertEquals(19, error.getCode());
            assertEquals("<html>", error.getMessage());
        }
    }

    @Test
    public void anEmptyReplyReachesTheErrorListenerAsAParseError() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends status 200 with no body, so each request sees an empty reply.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            Context c = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + empty.getAddress().getPort() + "/news.json";
            List<VolleyError> errors = new ArrayList<>();
            // A POST and a GET go to the same queue. Any success callback fails the test, and each
            // error is collected for the check below.
            VolleyUtil.getQueue(c).add(new VolleyPostRequest<>(url, NewsModel.class, r -> fail("success"), errors::add, c));
            VolleyUtil.getQueue(c).add(new VolleyGetRequest<>(url, NewsModel.class, r -> fail("success"), errors::add, c));
            waitFor("both errors", () -> errors.size() == 2);
            assertTrue(errors.get(0) instanceof ParseError && errors.get(1) instanceof ParseError);
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void cacheTableStoresAndReadsBack() {
        // open() is declared on the anonymous subclass, which Java lets the test call straight on
        // the new expression. It reaches autogenDBOpenHelper to get a writable database.
        SQLiteDatabase db = new BaseDataDBUtil(RuntimeEnvironment.getApplication()) {
            SQLiteDatabase open() {
                return autogenDBOpenHelper.getWritableDatabase();
            }
        }.open();
        ContentValues row = new ContentValues();
        row.put(DATA_TAG, "news");
        row.put(DATA_URL, "/news/sport.json");
        row.put(DATA_JSON_STR, "{\"code\":0}");
        db.insert(T_DATA, null, row);
        // The selection arguments go in tag, URL order, the same order the values were put in the
        // row.
        try (Cursor cursor = db.query(T_DATA, new String[]{DATA_JSON_STR}, DATA_WHERE,
                new String[]{"news", "/news/sport.json"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("{\"code\":0}", cursor.getString(0));
        }
    }

    @Test
    public void processTimeNamesTodayByDataUtilAndThreadPoolRunsOnItsFactorysThreads() throws Exception {
        // A time on DataUtil's today at 09:07:30 must render as 今日 with an unpadded hour and no
        // seconds.
        assertEquals("今日 9:07", ProcessTimeUtil.processLastTime(DataUtil.getStringDateDay() + " 09:07:30"));
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        // The Thread is only used as a Runnable: it runs on one of the pool's own workers, whose
        // name prefix and priority come from MyThreadPool.
        new MyThreadPool(Thread.MIN_PRIORITY).submit(new Thread(() -> ran.complete(Thread.currentThread())));
        // A ten-second limit keeps a pool that never runs the task from hanging the test.
        Thread worker = ran.get(10, TimeUnit.SECONDS);
        assertTrue(worker.getName().startsWith("thread-pool-"));
        assertEquals(Thread.MIN_PRIORITY, worker.getPriority());
    }
}
