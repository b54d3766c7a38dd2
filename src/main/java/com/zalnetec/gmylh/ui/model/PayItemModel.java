/*
 * Plain serializable bean of six strings for one recharge option, stored and returned unchanged by
 * its getters and setters.
 */
package com.zalnetec.gmylh.ui.model;

import java.io.Serializable;

/**
 * One recharge option: per use (bout) or monthly.
 */
public class PayItemModel implements Serializable {

    private String title;
    /**
     * Both amounts, renminbi and guangmingmi, are kept as strings, so a caller that adds or
     * compares them must parse them first and handle text that is not a number.
     */
    private String renminbi;
    private String guangmingmi;
    private String deductionId;
    private String prompt;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRenminbi() {
        return renminbi;
    }

    public void setRenminbi(String renminbi) {
        this.renminbi = renminbi;
    }

    public String getGuangmingmi() {
        return guangmingmi;
    }

    public void setGuangmingmi(String guangmingmi) {
        this.guangmingmi = guangmingmi;
    }

    public String getDeductionId() {
        return deductionId;
    }

    public void setDeductionId(String deductionId) {
        this.deductionId = deductionId;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
