package app.account;
public class UserAccount {}
