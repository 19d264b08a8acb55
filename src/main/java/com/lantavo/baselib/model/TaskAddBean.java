/*
 * Gson response bean for a started task that adds a task id and a countdown to the BaseBean
 * fields. Both are boxed Longs and stay null when the response lacks them.
 */
package com.lantavo.baselib.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 开启并等待任务基本信息
 */

public class TaskAddBean extends BaseBean {

    @SerializedName("taskId")
    @Expose
    private Long taskId;

    @SerializedName("countDownTime")
    @Expose
    private Long countDownTime;

    /**
     * An extra result code, distinct from the 1, -1 and -2 defined in LDHttpConfig.
     */
    public static final int TASK_QUEUE_BUSY = -3;

    public Long getCountDownTime() {
        return countDownTime;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setCountDownTime(Long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
