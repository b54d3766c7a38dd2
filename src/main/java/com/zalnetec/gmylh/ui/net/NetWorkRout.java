/*
 * Static entry points for the account, balance, purchase and monthly-subscription calls. Most
 * methods put form fields into a HashMap, wrap it in a VolleyPostRequest aimed at user_base_url
 * plus a path, and add it uncached to the shared Volley queue. A reply with code 0 goes to
 * NetWorkCallBack.onSuccess; any other code, or a transport error, goes to onFail as an
 * ErrorConnectModel. Several requests read user id, mobile and code from the UserInfo singleton,
 * so those must be filled in first. init and hashToken set up the billing SDK environment off the
 * calling thread and then trigger queryIsMing, which may recharge automatically.
 */
package com.zalnetec.gmylh.ui.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cmsc.cmmusic.common.CPManagerInterface;
import com.cmsc.cmmusic.common.data.QueryResult;
import com.cmsc.cmmusic.init.InitCmmInterface;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.BuyModel;
import com.zalnetec.gmylh.ui.model.LoginModel;
import com.zalnetec.gmylh.ui.model.PayItemModel;
import com.zalnetec.gmylh.ui.model.PayModel;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.util.SharedPreferencesUtil;
import com.zalnetec.gmylh.ui.util.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyPostRequest;
import netlib.net.volley.VolleyUtil;
import netlib.util.AppUtil;

public class NetWorkRout {

    /**
     * The request builders read this object's fields at call time, so the values must be set on it
     * before a call is made.
     */
    private static UserInfo userInfo = UserInfo.getIntance();

    /**
     * 获取密码
     *
     * @param context
     * @param mobile
     */
    public static void getPassword(final Context context, final String mobile, final NetWorkCallBack callBack) {
        final HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("mobile", mobile);
        reqMap.put("appid", AppUtil.getPackageName(context));
        VolleyPostRequest<LoginModel> volleyRequest = new VolleyPostRequest<LoginModel>(context.getString(R.string.user_base_url) + "/users/get_temp",
                LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel loginModel) {
                // The server reports the outcome in its code field: 0 means success, and any other
                // value is wrapped with its message into an ErrorConnectModel. The other account
                // requests below use the same split.
                if (loginModel.getCode() == 0) {
                    callBack.onSuccess(loginModel);
                } else {
                    callBack.onFail(new ErrorConnectModel(loginModel));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures such as timeouts or HTTP errors are turned into an
                // ErrorConnectModel by VolleyErrorUtil.
                callBack.onFail(VolleyErrorUtil.disposeErrorModel(error));
            }
        }, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only this request logs its parameters. It does so inside getParams, which Volley
                // calls when it builds the form body.
                logUrl(reqMap);
                return reqMap;
            }
        };
        // Caching is off, so each call reaches the server instead of reusing an earlier reply.
        volleyRequest.setShouldCache(false);
        VolleyUtil.getQueue(context).add(volleyRequest);
    }


    /**
     * 用户登录
     *
     * @param context
     * @param mobile
     * @param password
     * @param callBack
     */
    public static void userLogin(final Context context, final String mobile, final String password, final NetWorkCallBack callBack) {
        final HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("mobile", mobile);
        // The password goes out as its 32-character MD5 hex string, not as typed; register and
        // reset_pswd hash it the same way.
        reqMap.put("password", md5(password));
        VolleyPostRequest<LoginModel> volleyRequest = new VolleyPostRequest<LoginModel>(context.getString(R.string.user_base_url) + "/users/login",
                LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel loginModel) {
                if (loginModel.getCode() == 0) {
                    callBack.onSuccess(loginModel);
                } else {
                    callBack.onFail(new ErrorConnectModel(loginModel));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onFail(VolleyErrorUtil.disposeErrorModel(error));
            }
        }, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return reqMap;
            }
        };
        volleyRequest.setShouldCache(false);
        VolleyUtil.getQueue(context).add(volleyRequest);
    }


    /**
     * 注册
     *
     * @param context
     * @param username
     * @param password
     * @param callBack
     */
    public static void userRegister(final Context context, final String username, final String password, final NetWorkCallBack callBack) {
        final HashMap<String, String> reqMap = new HashMap<>();
        // Mobile and username both take UserInfo.mobile, and code takes UserInfo.code, so both
        // must be set before registering; avatar is sent empty.
        reqMap.put("mobile", userInfo.mobile);
        reqMap.put("username", userInfo.mobile);
        reqMap.put("avatar", "");
        reqMap.put("code", userInfo.code);
        reqMap.put("password", md5(password));
        VolleyPostRequest<LoginModel> volleyRequest = new VolleyPostRequest<LoginModel>(context.getString(R.string.user_base_url) + "/users/register",
                LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel loginModel) {
                if (loginModel.getCode() == 0) {
                    callBack.onSuccess(loginModel);
                } else {
                    callBack.onFail(new ErrorConnectModel(loginModel));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onFail(VolleyErrorUtil.disposeErrorModel(error));
            }
        }, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return reqMap;
            }
        };
        volleyRequest.setShouldCache(false);
        VolleyUtil.getQueue(context).add(volleyRequest);
    }


    /**
     * 修改密码
     *
     * @param context
     * @param username
     * @param password
     * @param callBack
     */
    public static void changePassword(final Context context, final String username, final String password, final NetWorkCallBack callBack) {
        final HashMap<String, String> reqMap = new HashMap<>();
        // The reset is keyed by UserInfo.mobile and checked with UserInfo.code, both of which must
        // already be set; the new password is MD5-hashed as at login.
        reqMap.put("mobile", userInfo.mobile);
        reqMap.put("password", md5(password));
        reqMap.put("code", userInfo.code);
        VolleyPostRequest<LoginModel> volleyRequest = new VolleyPostRequest<LoginModel>(context.getString(R.string.user_base_url) + "/users/reset_pswd",
                LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel loginModel) {
                if (loginModel.getCode() == 0) {
                    callBack.onSuccess(loginModel);
                } else {
                    callBack.onFail(new ErrorConnectModel(loginModel));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onFail(VolleyErrorUtil.disposeErrorModel(error));
            }
        }, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return reqMap;
            }
        };
        volleyRequest.setShouldCache(false);
        VolleyUtil.getQueue(context).add(volleyRequest);
    }

    /**
     * 查询余额
     *
     * @param context
     * @param callBack
     */
    public static void balance(final Context context, final NetWorkCallBack callBack) {
        final HashMap<String, String> reqMap = new HashMap<>();
        // The request is keyed only by UserInfo.userid, which must be set by an earlier login.
        reqMap.put("userId", userInfo.userid);
        VolleyPostRequest<LoginModel> volleyRequest = new VolleyPostRequest<LoginModel>(context.getString(R.string.user_base_url) + "/garbage/users/balance",
                LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel loginModel) {
                if (loginModel.getCode() == 0) {
                    callBack.onSuccess(loginModel);
                } else {
                    callBack.onFail(new ErrorConnectModel(loginModel));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onFail(VolleyErrorUtil.disposeErrorModel(error));
            }
        }, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return reqMap;
            }
        };
        volleyRequest.setShouldCache(false);
        VolleyUtil.getQueue(context).add(volleyRequest);
    }


    /**
     * 充值
     *
     * @param context
     * @param money
     * @param callBack
     */
    public static void recharge(final Context context, final String money, final NetWorkCallBack callBack) {
        final HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("userId", userInfo.userid);
        // money is passed through as text with no checks here; the private buy(Context, String)
        // overload also calls this method.
        reqMap.put("money", money);
        VolleyPostRequest<LoginModel> volleyRequest = new VolleyPostRequest<LoginModel>(context.getString(R.string.user_base_url) + "/garbage/users/recharge",
                LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel loginModel) {
                if (loginModel.getCode() == 0) {
                    callBack.onSuccess(loginModel);
                } else {
                    callBack.onFail(new ErrorConnectModel(loginModel));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onFail(VolleyErrorUtil.disposeErrorModel(error));
            }
        }, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return reqMap;
            }
        };
        volleyRequest.setShouldCache(false);
        VolleyUtil.getQueue(context).add(volleyRequest);
    }

    /**
     * 查询包月订购状态
     *
     * @param callBack
     */
    public static void queryIsMing(final Context context, final QureyCallBack callBack) {
        // Posts to pay_url with no form fields and expects a PayModel listing monthly items. For a
        // code-0 reply, one background thread per item asks CPManagerInterface.queryCPMonth about
        // that item's deduction id. Each thread ends by posting callBack to the UI thread, so
        // callBack fires once per listed item. With an empty list, a non-zero code, or a network
        // error (whose listener does nothing), it never fires.
        String url = context.getString(R.string.pay_url);
        VolleyPostRequest<PayModel> request = new VolleyPostRequest<PayModel>(url, PayModel.class, new Response.Listener<PayModel>() {
            @Override
            public void onResponse(final PayModel payModel) {
                if (payModel.getCode() == 0) {
                    final List<PayItemModel> list = payModel.getMonthly();
                    for (int i = 0; i < list.size(); i++) {
                        // j copies i as an effectively final index, so each thread reads its own
                        // item.
                        final int j = i;
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                QueryResult b = CPManagerInterface.queryCPMonth(context, list.get(j).getDeductionId());
                                LogUtil.debug("list.get(j).getDeductionId()  = " + list.get(j).getDeductionId());
                                LogUtil.debug("b  = " + b);
                                // An item counts as subscribed only when the SDK reply's message
                                // equals the exact text 已订购. Each match sets isMing and
                                // guangmingniDay on UserInfo, so with several matches the thread
                                // that runs last decides guangmingniDay.
                                if (b != null && b.getResMsg().equals("已订购")) {
                                    UserInfo.getIntance().isMing = true;
                                    UserInfo.getIntance().guangmingniDay = list.get(j).getGuangmingmi();
                                    // The automatic recharge of guangmingniDay runs only when the
                                    // user is logged in and SharedPreferencesUtil.isGetGuangmingmi
                                    // returns true.
                                    if(UserInfo.getIntance().isLogin()){
                                        if(SharedPreferencesUtil.isGetGuangmingmi(context)){
                                            buy(context,UserInfo.getIntance().guangmingniDay);
                                        }
                                    }
                                }
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.callBack();
                                    }
                                });
                            }
                        }.start();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, context);
        request.setShouldCache(false);
        VolleyUtil.getQueue(context).add(request);
    }


    /**
     * 购买
     *
     * @param context
     * @param detail
     * @param callBack
     */
    public static void buy(final Context context, final String detail, final NetWorkCallBack callBack) {
        // Keyed by UserInfo.userid; detail is forwarded unchanged and type is always the fixed
        // string debug.
        final HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("userId", userInfo.userid);
        reqMap.put("detail", detail);
        reqMap.put("type", "debug");
        VolleyPostRequest<LoginModel> volleyRequest = new VolleyPostRequest<LoginModel>(context.getString(R.string.user_base_url) + "/garbage/users/buy",
                LoginModel.class, new Response.Listener<LoginModel>() {
            @Override
            public void onResponse(LoginModel loginModel) {
                if (loginModel.getCode() == 0) {
                    callBack.onSuccess(loginModel);
                } else {
                    callBack.onFail(new ErrorConnectModel(loginModel));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onFail(VolleyErrorUtil.disposeErrorModel(error));
            }
        }, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return reqMap;
            }
        };
        volleyRequest.setShouldCache(false);
        VolleyUtil.getQueue(context).add(volleyRequest);
    }


    /**
     * 购买list
     *
     * @param context
     * @param callBack
     */
    public static void buyList(final Context context, final NetWorkCallBack callBack) {
        final HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("userId", userInfo.userid);
        // Posts only the user id to the rewardList path and parses a BuyModel rather than a
        // LoginModel, with the same code-0 split.
        VolleyPostRequest<BuyModel> volleyRequest = new VolleyPostRequest<BuyModel>(context.getString(R.string.user_base_url) + "/garbage/users/rewardList",
                BuyModel.class, new Response.Listener<BuyModel>() {
            @Override
            public void onResponse(BuyModel buyModel) {
                if (buyModel.getCode() == 0) {
                    callBack.onSuccess(buyModel);
                } else {
                    callBack.onFail(new ErrorConnectModel(buyModel));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onFail(VolleyErrorUtil.disposeErrorModel(error));
            }
        }, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return reqMap;
            }
        };
        volleyRequest.setShouldCache(false);
        VolleyUtil.getQueue(context).add(volleyRequest);
    }


    /**
     * Returns the lowercase 32-character hex MD5 of the string's bytes in the platform default
     * charset, or null if the digest cannot be built.
     */
    private static String md5(String md5string) {
        byte[] source = md5string.getBytes();
        char hexDigits[] = {// 用来将字节转换成 16 进制表示的字符
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String s = null;
        try {
            //得到一个md5的消息摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            //添加要进行计算摘要的信息
            md.update(source);
            //得到该摘要
            byte tmp[] = md.digest();

            // 用字节表示就是 16 个字节
            char str[] = new char[16 * 2]; // 每个字节用 16 进制表示的话，使用两个字符，
            // 所以表示成 16 进制需要 32 个字符
            int k = 0;                        // 表示转换结果中对应的字符位置
            for (int i = 0; i < 16; i++) {        // 把每个字节转换成 16 进制字符
                byte byte0 = tmp[i];        // 取第 i 个字节
                // The byte is widened to int before the shift, so a negative byte brings sign bits
                // along; the & 0xf keeps only the high nibble. Example: 0xA7 (-89) gives 'a' here
                // and '7' on the next line, so the pair reads a7.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];    // 取字节中高 4 位的数字转换
                str[k++] = hexDigits[byte0 & 0xf];            // 取字节中低 4 位的数字转换
            }
            s = new String(str);                            // 换后的结果转换为字符串


        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Returns true at once if hasToken is already set. Otherwise it runs
     * InitCmmInterface.initCmmEnv on the calling thread (init calls it from a new thread) and sets
     * the flag from the result.
     */
    public static boolean hashToken(final Context context){
        if(userInfo.hasToken){
            return true;
        }else{

            try {
                final Hashtable<String, String> b = InitCmmInterface.initCmmEnv(context);
                Log.e("gmwtag", "b = " + b);
                // Example: a result whose toString includes code=0 sets hasToken to true. Any
                // other result leaves it false, so the next call runs the SDK setup again.
                userInfo.hasToken = b.toString().contains("code=0");
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        queryIsMing(context, new QureyCallBack() {
                            @Override
                            public void callBack() {
                            }
                        });
                        if (b.get("code").equals("5")) {
                            Toast.makeText(
                                    context,
                                    "操作繁忙，请稍后再试",
                                    Toast.LENGTH_SHORT).show();

                        } else if (b.get("code").equals("4")
                                || b.get("code").equals("3")) {
                            Toast.makeText(context, "请确认是否插入移动SIM卡",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }catch (Exception e){
            }
            // An exception from the SDK setup or the Activity cast is swallowed, and the method
            // returns whatever hasToken holds at that point.
            return userInfo.hasToken;
        }

    }


    /**
     * Starts a new thread that runs hashToken, so the SDK setup does not block the caller. The
     * boolean result is dropped; its effect stays in UserInfo.hasToken.
     */
    public static void init(final Context context){
        new Thread(){
            @Override
            public void run() {
                super.run();
                hashToken(context);
            }
        }.start();
    }


    /**
     * Builds a key=value&key=value string, URL-encoded in UTF-8, only for the debug log. A null
     * value prints as null, and pairs follow HashMap iteration order. Example: appid "a b" becomes
     * appid=a+b.
     */
    private static void logUrl(HashMap<String, String> mParams) {
        Iterator<Map.Entry<String, String>> iterator = mParams.entrySet().iterator();
        StringBuffer encodedParams = new StringBuffer();
        boolean hasParams = false;
        while (iterator.hasNext()) {
            // The separator goes before every pair except the first, so no & is left trailing.
            if (hasParams) {
                encodedParams.append("&");
            }
            Map.Entry<String, String> pair = iterator.next();
            String key = pair.getKey();
            String value = pair.getValue();
            if (value == null) {
                value = "null";
            }
            encodedParams.append(key).append("=");
            try {
                encodedParams.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException uee) {
                uee.printStackTrace();
            }
            hasParams = true;
        }
        LogUtil.debug("params=>" + encodedParams);
    }


    /**
     * Despite its name, this overload recharges the given amount rather than calling the buy
     * endpoint. Only on success is SharedPreferencesUtil.setGetGuangmingmi called; a failure
     * leaves that preference as it was.
     */
    private static void buy(final Context context,String money) {
        NetWorkRout.recharge(context, money, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object object) {
                SharedPreferencesUtil.setGetGuangmingmi(context);
                LogUtil.debug("领取成功");
            }

            @Override
            public void onFail(ErrorConnectModel errorConnectModel) {

            }
        });
    }


    /**
     * Argument-free notice that queryIsMing posts to the UI thread after each item's SDK check.
     */
    public interface QureyCallBack {
        void callBack();
    }


}
