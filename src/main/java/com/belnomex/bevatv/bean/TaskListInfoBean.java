/*
 * Describes one task entry: text fields, a link pair, three int counters, a reward string plus a
 * structured RewardInfoBean, a TaskInfoBean for mytask and an int task id. Every member is a plain
 * getter and setter pair, and no value is derived from another.
 */
package com.belnomex.bevatv.bean;

public class TaskListInfoBean {

    private String name;
    private String description;
    private String icon;
    /**
     * url and url_apply are separate strings; setting one never changes the other.
     */
    private String url;
    /**
     * applicants, achievers and limits are independent ints with no ordering enforced; for
     * example, limits 0 with achievers 5 is stored as given.
     */
    private int applicants;
    private int achievers;
    private int limits;
    /**
     * reward is a String and reward_info a RewardInfoBean. They are set separately, and nothing
     * keeps them consistent.
     */
    private String reward;
    /**
     * This class is not Serializable, even though RewardInfoBean is.
     */
    private RewardInfoBean reward_info;
    private TaskInfoBean mytask;
    private int taskid;
    private String url_apply;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getApplicants() {
        return applicants;
    }

    public void setApplicants(int applicants) {
        this.applicants = applicants;
    }

    public int getAchievers() {
        return achievers;
    }

    public void setAchievers(int achievers) {
        this.achievers = achievers;
    }

    public int getLimits() {
        return limits;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public RewardInfoBean getReward_info() {
        return reward_info;
    }

    public void setReward_info(RewardInfoBean reward_info) {
        this.reward_info = reward_info;
    }

    public TaskInfoBean getMytask() {
        return mytask;
    }

    public void setMytask(TaskInfoBean mytask) {
        this.mytask = mytask;
    }

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getUrl_apply() {
        return url_apply;
    }

    public void setUrl_apply(String url_apply) {
        this.url_apply = url_apply;
    }
}
