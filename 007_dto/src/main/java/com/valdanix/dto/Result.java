/*
 * Wraps one call outcome as a success flag, a failure message and a payload; the static factories
 * build filled-in instances, while the setters let callers or deserializers fill them field by
 * field.
 */
package com.valdanix.dto;

/**
 * 统一返回结果：success 是否成功，msg 失败信息，ret 返回数据
 */
public class Result<T> {
    private boolean success;
    private String msg;
    private T ret;

    /**
     * Delegates with a null payload, so the result is successful but getRet returns null.
     */
    public static <T> Result<T> newSuccess() {
        return newSuccess(null);
    }

    public static <T> Result<T> newSuccess(T ret) {
        Result<T> result = new Result<T>();
        result.setSuccess(true);
        result.setRet(ret);
        return result;
    }

    /**
     * Success stays at its default false and ret stays null, so only msg is set.
     */
    public static <T> Result<T> newFaild(String msg) {
        Result<T> result = new Result<T>();
        result.setMsg(msg);
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getRet() {
        return ret;
    }

    public void setRet(T ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "Result{success=" + success + ", msg=" + msg + ", ret=" + ret + "}";
    }
}
