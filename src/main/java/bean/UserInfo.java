package bean;

/**
 * 注册用户，由 OnLoginListener.onSignUp 传递
 */
public class UserInfo {
}
