// Plain stand-in for umun.iam's Token (umun.iam is a sign-in service, not here): the seeded tokens of data.sql.
package umun.iam.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

@Entity
public class Token {

	@Id
	private String token;

	@ManyToOne
	private User user;

	public User getUser() {
		return user;
	}
}
