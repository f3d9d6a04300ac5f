/*
 * Load contract with destroy support. Both nested abstract classes give empty defaults, so
 * subclasses override only what they need. ILoadDataImpl adds a paged loadData(rows, pagenum), and
 * SimpleLoadData adds a cancelLaod hook.
 */
package com.quanodex.xinghuo.manager.utils;

import calsadex.app.utils.IDestroy;

public interface ILoadData extends IDestroy {

    void loadData();

    abstract class ILoadDataImpl implements ILoadData{


        @Override
        public void loadData() {

        }

        public void loadData(Object... obj) {

        }

        public void reloadData() {
        }

        @Override
        public void onDestroy() {

        }

        public void loadData(int rows, int pagenum) {

        }
    }
    public abstract class SimpleLoadData implements ILoadData {



        @Override
        public void loadData() {

        }

        public void reloadData() {
        }
        public void cancelLaod(){

        }
        public void loadData(Object... objects) {

        }

        @Override
        public void onDestroy() {

        }

    }
}
