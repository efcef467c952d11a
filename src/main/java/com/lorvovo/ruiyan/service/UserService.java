/*
 * Declares the user operations an implementation must provide: adding a user from a detail object,
 * editing one from a key-value map, two filtered searches that return list objects, and single
 * lookups by user id, username or employee id. The interface fixes only the parameter and return
 * types, so null and empty handling is left to each implementation.
 */
package com.lorvovo.ruiyan.service;

import com.lorvovo.ruiyan.entiy.Response;
import com.lorvovo.ruiyan.uac.entiy.UserDetailVO;
import com.lorvovo.ruiyan.uac.entiy.UserListVO;
import com.lorvovo.ruiyan.uac.entiy.UserVO;

import java.util.Map;

public interface UserService {

	public UserVO addUser(UserDetailVO userdetailVO);

	public Response editUser(Map<String, Object> map);

	/**
	 * Both searches take the same eleven filters; the boxed Long parameters let a caller pass
	 * null.
	 */
	public UserListVO searchUser(String orderBy, String organizationId, String employeeName, String mobileNumber, Long deptId,
								 Long postId, Long shopId, Long roleId, Long loginTag, Long sex, String keyword);

	public UserListVO searchUserByParentOrg(String orderBy, String organizationId, String employeeName, String mobileNumber, Long deptId, Long postId,
												Long shopId, Long roleId, Long loginTag, Long sex, String keyword);
	public UserDetailVO getByUserId(String userId);

	public UserDetailVO getByUsername(String username);

	public UserDetailVO getByEmployeeId(String employeeId, String organizationId, String employeeName);

	public UserListVO getEmployeeListByPositions(String organizationId, String positions);

	public UserListVO getBirthdayEmployeeList(String organizationId);
}
