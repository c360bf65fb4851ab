/*
 * Lists the instructions a device accepts. Each entry carries an id, a name, a type code and the
 * parameters whose values must be collected before sending.
 */
package com.ww.appcore.bean;

import java.util.List;

/**
 * The instructions a device takes. type 1 setting, 2 control, 3 query; an instruction with
 * parameters asks for their values before it is sent.
 */
public class InstructionsBean {

    private List<BeanListBean> beanList;

    public List<BeanListBean> getBeanList() {
        return beanList;
    }

    public static class BeanListBean {
        private int instructionId;
        private String name;
        private int type;
        /**
         * An instruction whose list here is null or empty has no values to ask for, so check for
         * both before iterating.
         */
        private List<InstructionParameterBean> instructionParameterBeans;

        public int getInstructionId() {
            return instructionId;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public List<InstructionParameterBean> getInstructionParameterBeans() {
            return instructionParameterBeans;
        }
    }

    /**
     * Describes one parameter by id and label only. It carries no type, range or default, so any
     * check on the entered value is left to the caller.
     */
    public static class InstructionParameterBean {
        private int parameterId;
        private String name;

        public int getParameterId() {
            return parameterId;
        }

        public String getName() {
            return name;
        }
    }
}
