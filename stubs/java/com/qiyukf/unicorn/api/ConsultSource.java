// Stand-in for the Qiyu (NetEase) customer-service SDK's consult source
// (com.qiyukf.unicorn.api.ConsultSource), a vendor SDK that no registry serves: where the user
// opened the service chat from.
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
