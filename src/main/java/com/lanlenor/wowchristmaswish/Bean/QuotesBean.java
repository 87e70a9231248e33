/*
 * Carries one wish string in queto_text, exposed through a plain getter and setter pair.
 */
package com.lanlenor.wowchristmaswish.Bean;

/**
 * One wish text from assets/queto.json.
 */
public class QuotesBean {

    private String queto_text;

    public String getQueto_text() {
        return queto_text;
    }

    public void setQueto_text(String queto_text) {
        this.queto_text = queto_text;
    }
}
