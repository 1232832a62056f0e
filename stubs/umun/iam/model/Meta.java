// Stand-in for umun.iam's Meta (umun.iam is a sign-in service, not here): id, creator, create time, deleted flag.
package umun.iam.model;

import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class Meta {

	@Id
	@GeneratedValue
	private Long id;

	@ManyToOne
	private User createdBy;

	private Date createTime;

	private boolean deleted;

	public Long getId() {
		return id;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
