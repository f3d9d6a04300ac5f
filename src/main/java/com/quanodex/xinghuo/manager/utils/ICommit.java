/*
 * Commit callback contract with destroy support. ICommitImpl gives empty defaults for every
 * method. SimpleCommit leaves both commit forms abstract and adds empty loadData and reCommitData
 * hooks for subclasses to override.
 */
package com.quanodex.xinghuo.manager.utils;

import calsadex.app.utils.IDestroy;

public interface ICommit extends IDestroy {

    void commit();

    void commit(Object... obj);

    abstract class ICommitImpl implements ICommit{
        @Override
        public void commit() {

        }

        @Override
        public void commit(Object... obj) {

        }

        @Override
        public void onDestroy() {

        }
    }

    abstract class SimpleCommit implements ICommit{

        public void loadData(){

        }
        public void loadData(Object... objects){

        }


        @Override
        public void onDestroy() {

        }

        public void reCommitData() {
        }
    }
}
