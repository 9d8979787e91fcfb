/*
 * Serializable review response holding a delay value and a list of per-task results. Each
 * TaskResult keeps raw status strings, and isPassed and isProcessing compare them with fixed
 * literals through TextUtils.equals, so a null or differently cased value reads as false.
 */
package com.selvinor.SelneLio.module.detect;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ReviewResult implements Serializable {

    private int delay;
    // 审阅结果，通过时为 passed
    private List<TaskResult> tasks = new LinkedList<>();

    public int getDelay() {
        return delay;
    }

    public List<TaskResult> getTasks() {
        return tasks;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setTasks(List<TaskResult> tasks) {
        this.tasks = tasks;
    }

    public final static class TaskResult implements Serializable {
        private String rejectMessage;
        private String reviewId;
        private String reviewResult;
        private String status; // 任务状态，处理中为 processing
        private String taskId;

        public String getRejectMessage() {
            return rejectMessage;
        }

        public String getReviewId() {
            return reviewId;
        }

        public String getReviewResult() {
            return reviewResult;
        }

        public String getStatus() {
            return status;
        }

        public String getTaskId() {
            return taskId;
        }

        /**
         * True only when reviewResult is exactly "passed"; null, "PASSED" or any other text gives
         * false.
         */
        public boolean isPassed() {
            return TextUtils.equals("passed", reviewResult);
        }

        /**
         * Exact match on "processing"; a null status counts as not processing.
         */
        public boolean isProcessing() {
            return TextUtils.equals("processing", status);
        }

        public void setRejectMessage(String rejectMessage) {
            this.rejectMessage = rejectMessage;
        }

        public void setReviewId(String reviewId) {
            this.reviewId = reviewId;
        }

        public void setReviewResult(String reviewResult) {
            this.reviewResult = reviewResult;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }
}
