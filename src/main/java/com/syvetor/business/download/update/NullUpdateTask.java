/*
 * An update task that does nothing: check always returns false and execute is empty.
 */
package com.syvetor.business.download.update;

import unnamed.UpdateTask;

public class NullUpdateTask extends UpdateTask {

    @Override
    protected boolean check() throws Exception {
        return false;
    }

    @Override
    protected void execute() throws Exception {

    }
}
