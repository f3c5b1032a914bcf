/*
 * Payment channel codes, request parameter keys, channel status codes and three helpers for
 * building requests. getFengXingFee turns a cent amount string into a two-decimal yuan string,
 * genRequestParams wraps a parameter map for the loopj client, and genSign builds the MD5
 * signature. genSign reads the hash from Constant.CONFIGBEAN, so the config must be loaded before
 * signing; Constant.getVideoPlayUrl uses it to sign play URLs. Several public static fields are
 * mutable flags and ids that other classes can read and change.
 */
package com.belnomex.bevatv.constant;

import com.belnomex.bevatv.utils.MD5Utils;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 支付配置
 */
public class PayConfig {
    public static final String ACTION = "com.dravazo.pay.cashpay";
    public static final String CATEGORY = "android.intent.category.DEFAULT";
    // 对应pay_chan
    public static final int WEIXIN = 1;
    public static final int ALIPAY = 2;
    public static final int XIAOMI_PAY = 4;
    public static final int DAMAI_PAY = 5;
    public static final int COOCAA_PAY = 6;
    public static final int ALITV_PAY = 7;
    public static final int LETV_PAY = 8;
    public static final int SHAFA_PAY = 9;
    public static final int ZNDS_PAY = 10;
    public static final int TCL_PAY = 14;
    public static final int HUAN_PAY = 17;
    public static final int FENGXING_PAY = 18;
    public static final int NEWTV_PANDA = 19;
    public static final int NEWTV_SHARP = 20;
    /**
     * Request parameter names; these are the map keys that genSign sorts and signs.
     */
    public static final String KEY_CNT = "cnt";
    public static final String KEY_BVS = "bvs";
    public static final String KEY_PAGE = "page";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_UID = "uid";
    //腾讯添加uuid=随机数(生成长度为8的字母数字随机组合) OP=InitApp (腾讯渠道需要)
    public static final String KEY_OP = "op";
    public static final String KEY_UUID = "uuid";
    //协议处理
    public static final String KEY_NONCE_STR = "nonce_str";
    public static final String KEY_SIGN = "sign";
    //支付处理
    public static final String KEY_CODE = "code";
    public static final String KEY_RTYPE = "rtype";
    public static final String KEY_RID = "rid";
    public static final String KEY_PAY_CHAN = "pay_chan";
    public static final String KEY_PROD_TYPE = "prod_type";
    // hash
    public static final String KEY_APPID = "appid";
    public static final String KEY_NONCE = "nonce";
    public static final String KEY_TIME = "time";
    //同步
    public static final String KEY_ATTACH = "attach";
    public static final String KEY_DEVCODE = "devcode";
    public static final String KEY_BVS_SET = "bvs_set";
    public static final String KEY_TOKEN = "accesstoken";
    public static final String KEY_USER_INFO = "userinfo";
    //支付参数
    public static final String KEY_TOTAL_FEE = "total_fee";
    public static final String KEY_PROD_NAME = "prod_name";
    public static final String KEY_PROD_INFO = "prod_info";
    public static final String KEY_PROD_EXTRA = "prod_extra";
    public static final String KEY_SCENE = "scene";
    //支付串
    public static final String PAY_PROD_EXTRA = "detail";
    //微信参数
    public static final String KEY_WX_TYPE = "wx_type";
    public static final String KEY_REC_TYPE = "rec_type";
    public static final int ALBUM_PAY_PROD_TYPE = 101;
    public static final int REQUEST_ZNDS_PAY_CODE = 0; // 众能万达
    public static final int REQUEST_HUAN_PAY_CODE = 2; // 欢网
    public static final int REQUEST_PAY_CASH_CODE = 6; // 欢网现金支付
    public static final String KEY_MOBILE = "mobile";
    public static int usercenterVersion = 3212;
    public static String usercenterPkn = "com.tcl.usercenter";
    //微信id
    public static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    public static String mTclPayId;//保存拉去的tcl支付服务id

    public static boolean isFENGXINGDebug = false;//测试环境开关，方便测试
    public static boolean isFENGXINGInit = false;//豐星支付，如果初始化失败，进入播放页时要重新初始化一下
    public static boolean isFENGXINGLogin = false;//豐星用戶是否登錄
    public static String fengXingName = "";//豐星用戶登錄信息

//豐星支付狀態碼
    public static final int FENGXING_INIT_SUCCESS = 100501; //初始化成功
    /**
     * The status codes in this block run from 100501 to 100513; the 1006xx codes below form a
     * separate block.
     */
    public static final int FENGXING_INTI_FAILED = 100502; //初始化失败
    public static final int FENGXING_LOGIN_SUCCESS = 100503; // 成功
    public static final int FENGXING_LOGIN_FAILED = 100504; //失败
    public static final int FENGXING_LOGIN_CANCEL = 100505; //取消登录
    public static final int FENGXING_PAY_ORDER_SUCCESS = 100506;// 提交订单成功
    public static final int FENGXING_PAY_ORDER_FAILED = 100507;//提交订单失败
    public static final int FENGXING_PAY_ORDER_CANCEL= 100508;//用户取消支付
    public static final int FENGXING_PAY_RESULT_SUCCESS = 100509;//支付成功
    public static final int FENGXING_PAY_RESULT_FAILED = 100510;//支付失败
    public static final int FENGXING_POLL_SUCCESS = 100511;
    public static final int FENGXING_POLL_FAILED = 100512; //用户或商户放弃订单
    public static final int FENGXING_POLL_CONTINUE= 100513;//继续查询结果

    //欧拉-90
   public static final int NEWTV_INIT_SUCCESS = 100601;//当得到此状态码时，才会创建ticket
    public static final int NEWTV_INIT_FAILED = 100602; //获取ticket失败 需要重新初始化

    public final static int NEWTV_SHOW_PAY = 100603; //显示支付页面

    //计算枫星价格（分--->元）
    public static String getFengXingFee(String totalFee){
        // Converts cents in a numeric string to yuan with two decimals: 1999 gives 19.99 and 5
        // gives 0.05, while 0 keeps the default 0.00.
        String fee = "0.00";

        // Integer.parseInt throws NumberFormatException for null, empty, decimal or non-numeric
        // input, and nothing here catches it.
        int round = Integer.parseInt(totalFee);//取整数
        if (round != 0){
            // Float division keeps the fraction, whereas integer division would turn 1999/100 into
            // 19.
            float f = (float) round/(float) 100;
            DecimalFormat df=new DecimalFormat("0.00");//设置保留位数
            fee = df.format(f);
        }


        return fee;
    }

    /**
     * 生成请求参数 (loopj RequestParams of the map)
     */
    public static RequestParams genRequestParams(Map<String, String> paramsMap) {
        // Wraps the map unchanged in loopj RequestParams; no nonce or sign is added here, so they
        // must already be in the map.
        return new RequestParams(paramsMap);
    }

    /**
     * 生成签名
     *
     * @param paramsMap
     */
    public static String genSign(Map<String, String> paramsMap) {
        // Returns an empty string when anything in the try block throws, for example a
        // NullPointerException from a null CONFIGBEAN.
        String sign = "";
        try {
            //排序参数
            Set<String> keySet = paramsMap.keySet();
            List<String> keys = new ArrayList<String>(keySet);
            // Sorting makes the signature independent of the map's iteration order: keys vu, chan
            // and platform are joined as chan, platform, vu.
            Collections.sort(keys);
            //拼接签名
            StringBuffer sb = new StringBuffer();
            for (String key : keys) {
                String value = paramsMap.get(key);
                // Null and empty values are skipped together with their key, so {a=1, b=} signs
                // the same as {a=1}.
                if (value != null && !"".equals(value)) {
                    sb.append("&").append(key).append("=").append(value);
                }
            }
            // The config hash follows the last value with no separator: a=1 and hash H give &a=1H.
            sb.append(Constant.CONFIGBEAN.getHash());
            //去掉头部&
            String params = sb.substring(1, sb.length());

            // The MD5 of that joined string, as produced by MD5Utils.getStringMD5, is the returned
            // sign.
            sign = MD5Utils.getStringMD5(params);
        } catch (Exception e) {
            e.printStackTrace();
            sign = "";
        }
        return sign;
    }
}
