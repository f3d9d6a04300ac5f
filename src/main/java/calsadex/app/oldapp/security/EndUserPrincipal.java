/*
 * Mutable holder of a login name, a password and an optional pictureNo array. The two-argument
 * constructor leaves pictureNo null.
 */
package calsadex.app.oldapp.security;

public class EndUserPrincipal{
	private String login;
	private String password;
        private String[] pictureNo;
        public EndUserPrincipal(String login,String password){
            this(login,password,null);
        }
	public EndUserPrincipal(String login,String password,String[] pictureNo) {
		this.login = login;
		this.password = password;
                this.pictureNo = pictureNo;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}

        /**
         * Returns the stored array itself, so a caller's changes to its elements show in this
         * object.
         */
        public String[] getPictureNo() {
            return pictureNo;
        }

        public void setPictureNo(String[] pictureNo) {
            this.pictureNo = pictureNo;
        }
        
        public void setPassword(String SecurePass){
            this.password = SecurePass;
        }

}
