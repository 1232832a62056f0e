// Stand-in for umun.core's SystemPrefService (umun.core is not here): system prefs are the service's settings.
package umun.core.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class SystemPrefService {

	@Autowired
	private Environment environment;

	public String getValue(String key, String defaultValue) {
		return environment.getProperty(key, defaultValue);
	}
}
