package umun.userpref;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/** Starts the service with all of umun's beans, entities and repositories. */
@SpringBootApplication(scanBasePackages = "umun")
@EntityScan("umun")
@EnableJpaRepositories("umun")
public class UserPrefApplication {

	public static void main(String[] args) {
		SpringApplication.run(UserPrefApplication.class, args);
	}
}
