// Plain stand-in for umun.iam's User (umun.iam is a sign-in service, not here): the seeded users of data.sql.
package umun.iam.model;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import umun.iam.constants.UserTypes;

@Entity
@Table(name = "users")
public class User {

	@Id
	private Long id;

	@Enumerated(EnumType.STRING)
	private UserTypes userType;

	private Long createdById;

	public Long getId() {
		return id;
	}

	public UserTypes getUserType() {
		return userType;
	}

	public Long getCreatedById() {
		return createdById;
	}
}
