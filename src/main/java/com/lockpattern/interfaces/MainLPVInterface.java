package com.lockpattern.interfaces;

public interface MainLPVInterface {

    void patternConfirmed(boolean isconfirm, String Password);

    void isPatternExist(boolean isexist);

    void patternFailed();

    void setPatternCanceled();

    void patternToShort();

    void isForgetClick();
}
