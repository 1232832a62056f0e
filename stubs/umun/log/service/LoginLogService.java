// Stand-in for umun.log's LoginLogService (umun.log is not here): reads the login_log table of data.sql.
package umun.log.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import umun.iam.model.User;

@Service
public class LoginLogService {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	public List<String> findAllUniqueDeviceUUID(User user) {
		return jdbcTemplate.queryForList("select distinct device_uuid from login_log where user_id = ? order by 1",
				String.class, user.getId());
	}
}
