package com.ww.appcore.bean;

/**
 * One page of an account's devices; page.count is the total number of devices.
 */
public class DevAllBean {

    private Page page;

    public Page getPage() {
        return page;
    }

    public static class Page {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
