// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): a pull-up load-more footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
