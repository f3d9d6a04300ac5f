/* Part of the stand-in server (see StubServer): the list of areas it serves. Add yours here. */
package stubserver;

import java.util.Arrays;
import java.util.List;

import stubserver.area.AccountArea;
import stubserver.area.AppMenuArea;
import stubserver.area.HomeArea;
import stubserver.area.HrWorkArea;
import stubserver.area.OaWorkArea;
import stubserver.area.OssArea;
import stubserver.area.CanteenArea;
import stubserver.area.CourseArea;
import stubserver.area.CrmArea;
import stubserver.area.MessageArea;
import stubserver.area.NewsArea;
import stubserver.area.OaApplyArea;
import stubserver.area.ProfileArea;
import stubserver.area.ReportArea;
import stubserver.area.SplashArea;
import stubserver.area.TeachingArea;

public final class Areas {
    public static final List<Area> ALL = Arrays.asList(
            new AccountArea(),
            new CourseArea(),
            new SplashArea(),
            new MessageArea(),
            new NewsArea(),
            new ProfileArea(),
            new OaApplyArea(),
            new CanteenArea(),
            new TeachingArea(),
            new CrmArea(),
            new ReportArea(),
            new HomeArea(),
            new AppMenuArea(),
            new OaWorkArea(),
            new HrWorkArea(),
            new OssArea()
    );

    private Areas() {
    }
}
