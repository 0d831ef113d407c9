package com.renbedor.response;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Registry that JAXB uses to build the root Answer element for this package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The empty namespace means the Answer element is unqualified in the XML.
     */
    private final static QName _Answer_QNAME = new QName("", "Answer");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes
     * for package: com.renbedor.response
     *
     */
    public ObjectFactory() {}

    /**
     * Create an instance of {@link AnswerType }
     *
     */
    public AnswerType createAnswerType() {
        return new AnswerType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AnswerType }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "", name = "Answer")
    public JAXBElement<AnswerType> createAnswer(AnswerType value) {
        // The null scope makes this a global element declaration rather than one local to a type.
        return new JAXBElement<>(_Answer_QNAME, AnswerType.class, null, value);
    }

}
