package com.syvetor.business.activity;

/**
 * What a {@link BaseTitleBarActivity} shows in its title bar.
 */
public class TitleBarOptions {

    private final String title;

    public TitleBarOptions(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
