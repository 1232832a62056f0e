// Stand-in for umun.core's DateUtil (umun.core is not here).
package umun.core.util;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public class DateUtil {

	public static Date getCurrentTimeInIST() {
		return Timestamp.valueOf(LocalDateTime.now(ZoneId.of("Asia/Kolkata")));
	}
}
