/*
 * Mirrors an address response: a list of groups, each holding text address entries.
 */
package com.quanodex.canteen.entity;

import java.util.List;

public class CanteenAddress {

    public List<AddrArray> addr_list;

    public class AddrArray{

        public List<Addre> addrArray;

    }

    public class Addre{
        public String addr;
    }
}
