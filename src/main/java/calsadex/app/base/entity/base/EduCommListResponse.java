/*
 * Lets generic code read the rows of any list answer through getData, whatever field each subclass
 * keeps them in.
 */
package calsadex.app.base.entity.base;

import java.util.List;

/**
 * An eduboss answer that carries a list; each subclass says where its rows are.
 */
public abstract class EduCommListResponse extends EduCommResponse {

    public abstract List<?> getData();
}
