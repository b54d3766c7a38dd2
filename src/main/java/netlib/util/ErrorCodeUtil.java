/*
 * Builds the BaseModel used when a reply cannot be parsed: the code is JSON_ERROR converted from
 * its string form, and the raw reply text becomes the message.
 */
package netlib.util;

import netlib.constant.BaseReturnCodeConstant;
import netlib.model.BaseModel;

public class ErrorCodeUtil {

    /**
     * 返回结果解析失败时的错误模型：code为BaseReturnCodeConstant.JSON_ERROR，message为原始返回内容
     */
    public static BaseModel getError(String resultString) {
        BaseModel model = new BaseModel();
        model.setCode(Integer.parseInt(BaseReturnCodeConstant.JSON_ERROR));
        model.setMessage(resultString);
        return model;
    }

}
