package com.belrefen.jrzp.beans;

public class QuestionBeansNewCpa {
}
