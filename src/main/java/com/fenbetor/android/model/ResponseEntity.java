package com.fenbetor.android.model;

/**
 * 服务端统一应答。每个接口（GsonRequest、MultiPartRequest、SSLRequest）的应答体都是这个 JSON：
 * <pre>
 * {"success": true,          // 业务是否成功
 *  "errorcode": "216",       // 失败时的业务错误码（字符串），成功时可省略
 *  "message": "...",         // 给用户看的提示，失败时必填
 *  "entity": ...}            // 业务数据：对象、数组、布尔、字符串或 null
 * </pre>
 * entity 按 Object 由 Gson 解析：对象为 LinkedTreeMap，数组为 ArrayList，数字为 Double，
 * 所以调用方按字符串读取的值（如 "nextPage"）要以字符串发送。响应头需带 charset=UTF-8。
 */
public class ResponseEntity {

    private boolean success;

    private String errorcode;

    private String message;

    private Object entity;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getMessage() {
        return message;
    }

    public Object getEntity() {
        return entity;
    }
}
