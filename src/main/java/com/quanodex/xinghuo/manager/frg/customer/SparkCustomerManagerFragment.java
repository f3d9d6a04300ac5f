/*
 * Declares two callback interfaces inside a CustomerListManagerFragment subclass that adds no
 * behaviour of its own.
 */
package com.quanodex.xinghuo.manager.frg.customer;

public class SparkCustomerManagerFragment extends CustomerListManagerFragment {

    public interface ICustomerNotityListener {
        void notitySearchStudent(String constancts);

        void notityShowContentUi();

        boolean isHaveQueryParam();

        void notityShowSearchUi();
    }

    public interface IVpIndex {
        void onVpIndex(int vpIndex);
    }


}
