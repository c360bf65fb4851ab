package com.ww.appcore.bean;

import java.util.List;
import java.util.Map;

/**
 * One page of an account's devices; page.count is the total number of devices.
 */
public class DevAllBean {

    private Page page;
    private List<Map<String, String>> data;

    public Page getPage() {
        return page;
    }

    public List<Map<String, String>> getData() {
        return data;
    }

    public static class Page {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
